// Stand-in for the Wear Engine SDK's P2P message (not served): bytes (type 1) or a file (type 2).
package com.huawei.wearengine.p2p;

import java.io.File;

public class Message {
    public static final int MESSAGE_TYPE_DATA = 1;
    public static final int MESSAGE_TYPE_FILE = 2;

    private final byte[] data;
    private final File file;

    private Message(byte[] data, File file) {
        this.data = data;
        this.file = file;
    }

    public byte[] getData() {
        return data;
    }

    public File getFile() {
        return file;
    }

    public int getType() {
        return file != null ? MESSAGE_TYPE_FILE : MESSAGE_TYPE_DATA;
    }

    public static class Builder {
        private byte[] data;
        private File file;

        public Builder setPayload(byte[] data) {
            this.data = data;
            this.file = null;
            return this;
        }

        public Builder setPayload(File file) {
            this.file = file;
            this.data = null;
            return this;
        }

        public Message build() {
            return new Message(data, file);
        }
    }
}
