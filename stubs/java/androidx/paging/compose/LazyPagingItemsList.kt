// Stands in for the LazyListScope.items(LazyPagingItems) extension of androidx.paging:paging-compose,
// which the served paging-compose version (3.4.0) no longer has.
package androidx.paging.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

/** One list item per loaded or placeholder position; reading an item asks the pager to load near it. */
fun <T : Any> LazyListScope.items(
    items: LazyPagingItems<T>,
    key: ((item: T) -> Any)? = null,
    itemContent: @Composable LazyItemScope.(value: T?) -> Unit
) {
    items(
        count = items.itemCount,
        key = if (key == null) null else { index -> items.peek(index)?.let(key) ?: index }
    ) { index ->
        itemContent(items[index])
    }
}
