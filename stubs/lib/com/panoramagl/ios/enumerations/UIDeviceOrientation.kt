// Stand-in for PanoramaGL (com.panoramagl), which is not served: the device orientations ImagePanoramaScreen names.
package com.panoramagl.ios.enumerations

enum class UIDeviceOrientation {
    UIDeviceOrientationUnknown,
    UIDeviceOrientationPortrait,
    UIDeviceOrientationPortraitUpsideDown,
    UIDeviceOrientationLandscapeLeft,
    UIDeviceOrientationLandscapeRight
}
