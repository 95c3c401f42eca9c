package app.billing

/** The purchase error screens show: the billing manager's error info under the pause screen's name. */
typealias PurchaseErrorState = app.billing2.PurchaseErrorInfo
