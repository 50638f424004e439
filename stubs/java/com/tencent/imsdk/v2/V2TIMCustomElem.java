/* Stand-in for Tencent IM V2TIM (com.tencent.imsdk.v2): a plain in-memory stand-in of the IM service, see README "stubs". */
package com.tencent.imsdk.v2;

/** A custom message's payload. Messages sent through this stand-in carry data only. */
public class V2TIMCustomElem {

    private final byte[] data;
    private final String description = "";
    private final byte[] extension = new byte[0];

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public byte[] getExtension() {
        return extension;
    }
}
