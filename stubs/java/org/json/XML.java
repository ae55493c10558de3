/*
 * Stand-in for org.json's XML class (part of the json-java library, not of Android's org.json; its served jar
 * would clash with the platform's JSONObject). Only the member the code calls: toJSONObject, which turns each
 * element into a key, its attributes into keys of its object, a repeated child into an array, and text into
 * the element's value (or "content" beside attributes or children).
 */
package org.json;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

public class XML {
    public static JSONObject toJSONObject(String string) throws JSONException {
        JSONObject root = new JSONObject();
        Deque<JSONObject> stack = new ArrayDeque<>();
        Deque<StringBuilder> texts = new ArrayDeque<>();
        stack.push(root);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(string));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    JSONObject element = new JSONObject();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        element.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    stack.push(element);
                    texts.push(new StringBuilder());
                } else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
                    texts.peek().append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    JSONObject element = stack.pop();
                    String text = texts.pop().toString().trim();
                    Object value = element;
                    if (element.length() == 0) {
                        value = text;
                    } else if (!text.isEmpty()) {
                        element.put("content", text);
                    }
                    stack.peek().accumulate(parser.getName(), value);
                }
            }
        } catch (Exception e) {
            throw new JSONException(e.toString());
        }
        return root;
    }
}
