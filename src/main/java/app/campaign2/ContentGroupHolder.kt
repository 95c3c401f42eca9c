/*
 * Mutable holder of content groups by key, null until assigned.
 */
package app.campaign2

import com.talvotix.sdk.model.ContentGroup

class ContentGroupHolder {
  var contentGroups: Map<String, ContentGroup>? = null
}
