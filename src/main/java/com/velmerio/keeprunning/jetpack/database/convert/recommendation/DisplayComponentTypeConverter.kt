/*
 * Converts DisplayComponent.DisplayComponentType to and from a string so Room can keep it in a
 * text column.
 */
package com.velmerio.keeprunning.jetpack.database.convert.recommendation

import androidx.room.TypeConverter
import com.velmerio.keeprunning.bean.recommendation.DisplayComponent

class DisplayComponentTypeConverter {
    @TypeConverter
    fun stringToDisplayComponentType(type : String): DisplayComponent.DisplayComponentType{
        return DisplayComponent.DisplayComponentType.from(type)
    }

    @TypeConverter
    fun displayComponentTypeToString(displayComponentType: DisplayComponent.DisplayComponentType): String{
        // Writes the type field, which from must map back to the same value.
        return displayComponentType.type
    }
}
