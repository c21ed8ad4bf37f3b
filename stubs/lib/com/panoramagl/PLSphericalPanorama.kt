// Stand-in for PanoramaGL (com.panoramagl), which is not served: keeps its image and camera rotation; renders nothing.
package com.panoramagl

class PLSphericalPanorama {

    private var mImage: PLImage? = null

    val camera: PLCamera = PLCamera()

    fun setImage(image: PLImage) {
        mImage = image
    }
}

class PLCamera {

    var pitch: Float = 0f
        private set
    var yaw: Float = 0f
        private set
    var roll: Float = 0f
        private set

    fun setRotation(pitch: Float, yaw: Float, roll: Float) {
        this.pitch = pitch
        this.yaw = yaw
        this.roll = roll
    }
}
