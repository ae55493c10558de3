// Stand-in for Hyphenate's EMCallBack (com.hyphenate), the IM SDK's callback. The tree only names
// the type (an unused field); it never logs in to Hyphenate, so no login exists here to answer.
package com.hyphenate;

public interface EMCallBack {
}
