/*
 * Holds a media file's name, MIME type and path; it implements neither Ag nor Parcelable.
 */
package com.aldafen.mobile.betfriend.model;

import java.io.ByteArrayOutputStream;

/**
 * Information for media file
 */
public class MediaFile {

    public String name;
    public String mime;
    public String pathName;

    public byte[] getBinary() {
        return new ByteArrayOutputStream().toByteArray();
    }
}
