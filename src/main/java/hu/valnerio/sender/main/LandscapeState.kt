package hu.valnerio.sender.main

/** Marks a screen that is shown in landscape orientation */
interface LandscapeState
