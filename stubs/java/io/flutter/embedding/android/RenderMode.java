// Stand-in for Flutter's RenderMode: how a Flutter page would be drawn.
package io.flutter.embedding.android;

public enum RenderMode {
    surface, texture, image
}
