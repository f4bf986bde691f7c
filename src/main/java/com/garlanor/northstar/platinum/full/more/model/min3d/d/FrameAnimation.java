/*
 * Morphs a Mesh between keyframe Geometry objects: each update blends the current frame's vertices
 * and normals with the next frame's by a progress fraction, writes the result into the mesh,
 * advances progress by elapsed time and steps to the next frame once progress passes 1.
 */
package com.garlanor.northstar.platinum.full.more.model.min3d.d;

import com.garlanor.northstar.platinum.full.more.model.min3d.core.Mesh;

/**
 * Handles frame-based model animations
 * 
 */
public final class FrameAnimation extends Mesh {
	private boolean playing;
	private int currentFrame;
	private int frameCount;
	private Geometry[] frames;
	private float progress;
	private long lastTime;
	private long currentTime;
	private float speed;
	private boolean looping;
	private boolean restartOnMismatch;
	private String targetName;
	private int loopStart;

	protected FrameAnimation() {
		super(0, 0);
	}

	/**
	 * Loops through and animates between frames.
	 */
	
	public void update() {
		if(playing && looping) {
			currentTime = System.currentTimeMillis();
			Geometry start = frames[currentFrame];
			// The modulo wraps the last frame onto the first, so with four frames, frame 3 blends
			// toward frame 0.
			Geometry finish = frames[(currentFrame + 1) % frameCount];
			
			// When a target name is set and the current frame's name differs, nothing is blended:
			// playback restarts at loopStart or stops at frame 0.
			if (targetName != null && !targetName.equals(start.getName())) {
				if (restartOnMismatch) {
					currentFrame = loopStart;
				} else {
					playing = false;
					currentFrame = 0;
				}
			} else {
				float[] startVertices = start.getVertices();
				float[] finishVertices = finish.getVertices();
				float[] startNormals = start.getNormals();
				float[] finishNormals = finish.getNormals();

				int len = startVertices.length;
				float[] newVertices = new float[len];
				float[] newNormals = new float[len];
				
				for(int i = 0; i < len; i += 3) {
					newVertices[i] = startVertices[i] + progress * (finishVertices[i] - startVertices[i]);
					newVertices[i + 1] = startVertices[i + 1] + progress * (finishVertices[i + 1] - startVertices[i + 1]);
					newVertices[i + 2] = startVertices[i + 2] + progress * (finishVertices[i + 2] - startVertices[i + 2]);
					
					newNormals[i] = startNormals[i] + progress * (finishNormals[i] - startNormals[i]);
					newNormals[i + 1] = startNormals[i + 1] + progress * (finishNormals[i + 1] - startNormals[i + 1]);
					newNormals[i + 2] = startNormals[i + 2] + progress * (finishNormals[i + 2] - startNormals[i + 2]);
				}
				
				// Progress moves by speed per second; at speed 2 and 250 ms since the last update
				// it grows by 0.5, while the blend above used the value from before this step.
				progress += (speed * (currentTime - lastTime)) / 1000.0F;
	
				vertices().setNormals(newNormals);
				vertices().setPoints(newVertices);
	
				if (progress > 1) {
					progress = 0.0F;
					currentFrame++;
	
					if (currentFrame >= frameCount) {
						currentFrame = 0;
					}
				}
				lastTime = System.currentTimeMillis();
			}
		}
	}
}
