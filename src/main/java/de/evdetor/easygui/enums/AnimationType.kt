/*
 * Named animation kinds; NONE is what unknown names map to.
 */
package de.evdetor.easygui.enums

enum class AnimationType {
    MELTDOWN,
    SHUFFLE,
    ROTATE,
    NONE
}
