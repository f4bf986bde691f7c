/*
 * Keeps Market orders in SQLite. recordPurchase upserts an order into the history table keyed by
 * order id, then recounts that product's PURCHASED orders and writes or removes its row in the
 * purchased table. getPurchases reads only the purchased table. The database is opened writable in
 * the constructor and stays open until close.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The purchases the Market has reported: every order with its latest state, and the items owned
 * (product id as _id, with the number of orders in the PURCHASED state).
 */
final class PurchaseDatabase
{
    private static final String DATABASE_NAME = "purchase.db";
    private static final String HISTORY_TABLE = "history";
    private static final String PURCHASED_TABLE = "purchased";

    private final SQLiteOpenHelper helper;
    private final SQLiteDatabase db;

    public PurchaseDatabase(Context context)
    {
        this.helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database)
            {
                // state holds the PurchaseStatus ordinal, so reordering that enum changes what
                // stored rows mean.
                database.execSQL("CREATE TABLE " + HISTORY_TABLE + " (_id TEXT PRIMARY KEY, productId TEXT,"
                        + " state INTEGER, purchaseTime INTEGER, developerPayload TEXT)");
                database.execSQL("CREATE TABLE " + PURCHASED_TABLE + " (_id TEXT PRIMARY KEY, quantity INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
            {
            }
        };
        // Opened eagerly, so the constructor may create the file and both tables on disk.
        this.db = this.helper.getWritableDatabase();
    }

    /** The owned items: _id is the product id. */
    public Cursor getPurchases()
    {
        return this.db.query(PURCHASED_TABLE, new String[] {"_id", "quantity"}, null, null, null, null, null);
    }

    /**
     * Stores the order's new state and updates the owned quantity of its product.
     *
     * @return the number of orders of the product now in the PURCHASED state
     */
    public synchronized int recordPurchase(String orderId, String productId, PurchaseStatus state,
            long purchaseTime, String developerPayload)
    {
        // The method is synchronized so that one call's upsert and recount are not interleaved
        // with another call on this instance.
        ContentValues order = new ContentValues();
        order.put("_id", orderId);
        order.put("productId", productId);
        order.put("state", Integer.valueOf(state.ordinal()));
        order.put("purchaseTime", Long.valueOf(purchaseTime));
        order.put("developerPayload", developerPayload);
        // replace overwrites any row with the same order id, so a later state for an order
        // supersedes the earlier one rather than adding a row.
        this.db.replace(HISTORY_TABLE, null, order);

        // Quantity is recounted from history each time. For example, three orders of one product,
        // one of which later gets another state, give 2.
        Cursor cursor = this.db.query(HISTORY_TABLE, new String[] {"_id"}, "productId=? AND state=?",
                new String[] {productId, String.valueOf(PurchaseStatus.PURCHASED.ordinal())}, null, null, null);
        int quantity = cursor.getCount();
        cursor.close();

        // When no PURCHASED order is left, the product's row is removed rather than kept with
        // quantity 0.
        if (quantity == 0) {
            this.db.delete(PURCHASED_TABLE, "_id=?", new String[] {productId});
        } else {
            ContentValues item = new ContentValues();
            item.put("_id", productId);
            item.put("quantity", Integer.valueOf(quantity));
            this.db.replace(PURCHASED_TABLE, null, item);
        }
        return quantity;
    }

    public void close()
    {
        this.helper.close();
    }
}
