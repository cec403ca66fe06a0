package com.cyvefen.adapters;

/**
 * Type of the grid adapter field that RhymesDetails_bundle declares; the screen fills its grid
 * through GridAdapter.
 */
public class GridViewImageAdapter {
}
