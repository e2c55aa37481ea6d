// Stand-in for okstream's Options (a serial-port library no registry here serves): a port's parser
// and timing settings.
package com.bugull.okstream;

import com.bugull.okstream.iocore.IParser;

public class Options {
    public final boolean debug;
    public final IParser parser;
    public final int readInterval;
    public final int writeDelay;

    private Options(OptionsBuilder builder) {
        debug = builder.debug;
        parser = builder.parser;
        readInterval = builder.readInterval;
        writeDelay = builder.writeDelay;
    }

    public static class OptionsBuilder {
        private boolean debug;
        private IParser parser;
        private int readInterval;
        private int writeDelay;

        public OptionsBuilder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public OptionsBuilder parser(IParser parser) {
            this.parser = parser;
            return this;
        }

        public OptionsBuilder readInterval(int readInterval) {
            this.readInterval = readInterval;
            return this;
        }

        public OptionsBuilder writeDelay(int writeDelay) {
            this.writeDelay = writeDelay;
            return this;
        }

        public Options build() {
            return new Options(this);
        }
    }
}
