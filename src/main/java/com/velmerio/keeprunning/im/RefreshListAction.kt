/*
 * Stored lambda that calls refreshList, usable wherever a () -> Unit is expected.
 */
package com.velmerio.keeprunning.im

import com.velmerio.keeprunning.im.HpIm.refreshList

internal val RefreshListAction: () -> Unit = { refreshList() }
