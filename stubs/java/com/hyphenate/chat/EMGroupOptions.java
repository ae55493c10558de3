// Stand-in for Hyphenate's EMGroupOptions (com.hyphenate.chat): the tree only constructs one and
// drops it.
package com.hyphenate.chat;

public class EMGroupOptions {
}
