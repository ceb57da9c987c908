// Stand-in for the DrawableBadge library's badge position (com.minibugdev.drawablebadge.BadgePosition),
// with the one position the app names.
package com.minibugdev.drawablebadge;

public enum BadgePosition {
    BOTTOM_RIGHT
}
