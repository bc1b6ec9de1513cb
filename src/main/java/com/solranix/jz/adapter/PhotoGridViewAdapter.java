package com.solranix.jz.adapter;

/** The photo grid's callbacks to its screen. */
public class PhotoGridViewAdapter {

    /** A photo of the grid is to be deleted. */
    public interface PhotoInterface {
        void ivDelete(int position);
    }
}
