/*
 * An AssetManager whose subclasses must supply their own parse step.
 */
package com.tool;

import com.badlogic.gdx.assets.AssetManager;

public abstract class BaseAsset extends AssetManager
{
	abstract public void parse();
}
