package setting

/** Screen settings a hybrid page asks for in its query (codes 95, 97, 98, 99). */
class VcSettingInfo {
    var landscapeFullScreen = false
    var hideBack = false
    var fullScreen = false
    var allowRotate = false
}
