/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGEncodeParam, which the JDK dropped.
 * It keeps the quality that JPEGImageEncoder hands to javax.imageio.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    float quality = 0.75f;

    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }
}
