// Stand-ins for the HeyTap wearable SDK's capability results (com.heytap.wearable.oms), named by
// the project's CapabilityClient; only their Status is known.
package com.heytap.wearable.oms

import com.heytap.wearable.oms.common.Result
import com.heytap.wearable.oms.common.Status

class CapabilityOmsVersion(override val status: Status) : Result

class CapabilityPackageInfo(override val status: Status) : Result

class CapabilityLinkage(override val status: Status) : Result
