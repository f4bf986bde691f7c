package com.garlanor.northstar.platinum.full.more.model.min3d.d;

import com.garlanor.northstar.platinum.full.more.model.min3d.a.Vector3;

/**
 * Defines the geometry of a 3d model.
 * 
 */
public final class Geometry {
	private String name;
	private float[] vertices;
	private float[] normals;
	private int[] indices;

	public Geometry(String name, float[] vertices) {
		this.name = name;
		this.vertices = vertices;
	}

	/**
	 * Initialize with vertices and normals
	 */
	private Geometry(String name, float[] vertices, float[] normals) {
		this(name, vertices);
		this.normals = normals;
	}

	/**
	 * Returns the name associated with this geometry.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the indices list.  In other words, the vertex indices
	 * for each triangle.
	 */
	public void setIndices(int[] indices) {
		this.indices = indices;

		float[] tempVertices = vertices;
		
		int count = 0;
		// For example, 6 indices give 18 floats. Every index must be below the original vertex
		// count, or the lookup throws.
		vertices = new float[indices.length * 3];

		for (int index : indices) {
			int i3 = (index * 3);
			vertices[count++] = tempVertices[i3];
			vertices[count++] = tempVertices[i3 + 1];
			vertices[count++] = tempVertices[i3 + 2];
		}

		normals = new float[vertices.length];
		int n = 0;

		// Steps 9 floats, one triangle, at a time, so indices.length must be a multiple of 3.
		for (int i = 0, len = vertices.length; i < len; i += 9) {
			Vector3 p1 = new Vector3(vertices[i], vertices[i + 1],
									 vertices[i + 2]);
			Vector3 p2 = new Vector3(vertices[i + 3], vertices[i + 4],
									 vertices[i + 5]);
			Vector3 p3 = new Vector3(vertices[i + 6], vertices[i + 7],
									 vertices[i + 8]);

			Vector3 edge1 = Vector3.subtract(p2, p1);
			Vector3 edge2 = Vector3.subtract(p3, p1);
			
			Vector3 n1 = new Vector3();
			// Cross product of edge1 and edge2. Counter-clockwise p1, p2, p3 give a normal facing
			// the viewer.
			n1.x=(edge1.y * edge2.z - edge1.z * edge2.y);
			n1.y=-(edge2.z * edge1.x - edge2.x * edge1.z);
			n1.z=(edge1.x * edge2.y - edge2.x * edge1.y);
			
			//ensure normals are unit length
			double dist = Math.sqrt((n1.x*n1.x)+(n1.y*n1.y)+(n1.z*n1.z));
			n1.x=(float) (n1.x/dist);
			n1.y=(float) (n1.y/dist);
			n1.z=(float) (n1.z/dist);

			// All three vertices of a triangle get the same normal.
			normals[n++] = n1.x;
			normals[n++] = n1.y;
			normals[n++] = n1.z;
			normals[n++] = n1.x;
			normals[n++] = n1.y;
			normals[n++] = n1.z;
			normals[n++] = n1.x;
			normals[n++] = n1.y;
			normals[n++] = n1.z;
			
		}

	}

	/**
	 * Vertex array.  Note the number of verts for a Geometry
	 * object is 3*#triangles.
	 */
	public float[] getVertices() {
		return vertices;
	}

	/**
	 * Vertex normals.  Note the number of normals for the Geometry
	 * object is 3*#triangles.
	 */
	public float[] getNormals() {
		return normals;
	}

	@Override
	public Object clone() {
		// normals is only set by setIndices, so cloning before that call throws
		// NullPointerException.
		return new Geometry(name, vertices.clone(), normals.clone());
	}

}
