package particleranges

/** Rotation speed of a particle, in degrees per second, picked between min and max. */
class VelocityRange {
    var min = 0f
    var max = 0f
}

/** Initial rotation of a particle, in degrees, picked between min and max. */
class OffsetRange {
    var min = 0
    var max = 0
}

/**
 * Speed of a particle, in pixels per millisecond, picked between minSpeed and maxSpeed, in a
 * direction picked between minAngle and maxAngle (degrees, 0 pointing right).
 */
class AngleRange {
    var minSpeed = 0f
    var maxSpeed = 0f
    var minAngle = 0
    var maxAngle = 0
}

/** Scale of a particle's bitmap, picked between minScale and maxScale. */
class ScaleRange {
    var minScale = 1f
    var maxScale = 1f
}
