// Stand-in for Flutter's BinaryMessenger (the engine and its Dart code are not here): carries channel messages between
// the platform side and the Dart side. The stand-in passes the values themselves where the engine encodes them to bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sends a message to the Dart side of the channel; the reply comes back through callback (null: nobody answered). */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets (or, with null, clears) the platform side's handler of a channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
