/*
 * Final class with an empty body; it declares no fields or methods.
 */
package com.velmerio.keeprunning.app.application;

public final class VelmerioApplication_ComponentTreeDeps {
}
