package client.ui.text

import com.usercentrics.sdk.models.settings.LegacyService

/*
* Formatter converting values into user-facing service labels.
*
* entries:
*  - serviceName: Extracts the `name` property from a legacy service.
*  - bulletPrefix: Prepends a bullet indicator to a string.
*/
// Formats values into user-facing labels.
private enum class ServiceLabelFormatter(val format: (Any?) -> Any?) {
    // Extracts a service name from the legacy service object.
    serviceName({ (it as LegacyService).name }),
    // Prefixes a value with a bullet character for display.
    bulletPrefix({ "• ${it as String}" })
}
