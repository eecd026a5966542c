/*
 * Writes nullable strings and string lists to a Parcel with an int presence flag in front of each
 * value, and reads them back. The int and double helpers write and read the raw value with no
 * flag. Reads must follow the exact order of the matching writes, or every later value is read
 * from the wrong place.
 */
package com.aldafen.mobile.betfriend.util;

import android.os.Parcel;

import java.util.ArrayList;

public class ParcelUtils {

    public static void writeStringToParcel(Parcel dest, String str) {
        if (str != null) {
            // A value is written as the flag 1 followed by the string, and null as the flag 0
            // alone. The reader therefore takes one or two entries.
            dest.writeInt(1);
            dest.writeString(str);
        } else {
            dest.writeInt(0);
        }
    }

    public static String readStringFromParcel(Parcel source) {
        int isString = source.readInt();

        String str = null;
        // Any flag other than 1 gives null, and no further entry is read.
        if (isString == 1) {
            str = source.readString();
        } else {
            str = null;
        }

        return str;
    }


    public static void writeStringListToParcel(Parcel dest, ArrayList<String> list) {
        if (list != null) {
            dest.writeInt(1);
            dest.writeStringList(list);
        } else {
            dest.writeInt(0);
        }
    }

    public static ArrayList<String> readStringListFromParcel(Parcel source) {

        int isString = source.readInt();
        ArrayList<String> list = null;
        if (isString == 1) {
            // readStringList fills the new list in place, so a list that was written empty comes
            // back empty rather than null.
            list = new ArrayList<String>();
            source.readStringList(list);
        } else {
            list = null;
        }

        return list;
    }


    public static void writeIntToParcel(Parcel dest, int val) {
        dest.writeInt(val);
    }

    /**
     * Despite the name dest, this parameter is the Parcel being read from.
     */
    public static int readIntFromParcel(Parcel dest) {
        return dest.readInt();
    }

    public static void writeDoubleToParcel(Parcel dest, double val) {
        dest.writeDouble(val);
    }

    public static double readDoubleFromParcel(Parcel dest) {
        return dest.readDouble();
    }
}
