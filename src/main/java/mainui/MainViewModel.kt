package mainui

/** The main screen's view model, under the name that MainActivity imports. */
typealias MainViewModel = app.mainui.MainViewModel
