/*
 * Marker interface that limits which payload types a DisplayComponent may carry.
 */
package com.velmerio.keeprunning.bean.recommendation

interface ComponentData
