/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGCodec, which the JDK dropped.
 * Only the members that gui.JPEGSaver calls; the encoding is handed on to
 * javax.imageio's JPEG writer (see JPEGImageEncoder).
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

public class JPEGCodec {

    public static JPEGImageEncoder createJPEGEncoder(OutputStream dest) {
        return new JPEGImageEncoder(dest);
    }

    public static JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage bi) {
        return new JPEGEncodeParam();
    }
}
