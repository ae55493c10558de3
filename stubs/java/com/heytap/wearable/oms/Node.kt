// Stand-in for the HeyTap wearable SDK's Node (com.heytap.wearable.oms): a connected watch.
package com.heytap.wearable.oms

data class Node(val id: String)
