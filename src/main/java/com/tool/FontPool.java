/*
 * Supplies a libGDX Pool of BaseAnimation objects whose new instances come from a caller-provided
 * factory.
 */
package com.tool;

import com.badlogic.gdx.utils.Pool;

public class FontPool extends Pool<BaseAnimation> {

	public FontPool(NewAnimation tool) {
		
		newTool = tool;
	}

	private NewAnimation newTool;

	public interface NewAnimation {
		BaseAnimation newOneAnimation();
	}

	@Override
	protected BaseAnimation newObject() {
		
		return newTool.newOneAnimation();
	}

}
