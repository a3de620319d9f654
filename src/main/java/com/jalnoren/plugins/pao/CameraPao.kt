/*
 * Static entry point that forwards camera queries and commands to whatever plugin BasePao has
 * registered under "Camera". The plugin is looked up again on every call, so each call uses the
 * plugin that is registered at that moment. When no plugin is found, the queries return fixed
 * defaults (position 1, otherwise false) and the commands do nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.ICamera

/*
 * @Description:  摄像头插件的调用入口
 */
class CameraPao : BasePao() {

    companion object {
        /**
         * 获取摄像头插件
         */
        private fun getPlugin(): ICamera? {
            // The as ICamera? cast accepts null but throws ClassCastException if something other
            // than an ICamera is registered under this key.
            return BasePao.getPlugin("Camera") as ICamera?
        }

        /**
         * 摄像头位置，插件不存在时为1
         */
        fun getCamarePosition(): Int {
            return getPlugin()?.camarePosition() ?: 1
        }


        /**
         * true——开启了摄像头
         * false——未开启摄像头
         */
        fun isCameraOpen(): Boolean {
            // A missing plugin also gives false, so callers cannot tell an absent plugin from a
            // closed camera.
            return getPlugin()?.isCameraOpen() ?: false
        }

        /**
         * 向宝宝请求用户摄像头拍照权限
         */
        fun requestCameraPermission() {
            getPlugin()?.requestCameraPermission()
        }

        /**
         * 宝宝是否有用户摄像头拍照的权限
         *
         * @return true——已获得权限，假—未获得权限
         */
        fun hasCameraPermission(): Boolean {
            return getPlugin()?.hasCameraPermission() ?: false
        }

        /**
         * 宝宝是否有调用摄像头的硬件
         *
         * @return true——已有摄像头硬件，假—未检测到摄像头硬件
         */
        fun hasCamera(): Boolean {
            // As with the other checks, false here may mean only that the plugin is not
            // registered.
            return getPlugin()?.hasCamera() ?: false
        }

        /**
         * 开启摄像头
         */
        fun openCamera(position: Int) {
            // The position is passed through unchanged; without a plugin the call does nothing and
            // reports nothing.
            getPlugin()?.openCamera(position)
        }

        /**
         * 关闭摄像头
         */
        fun closeCamera() {
            getPlugin()?.closeCamera()
        }

        /**
         * 是否可以切换前后摄像头
         *
         * @return true——可以切换，假—不能切换（默认）
         */
        fun canSwitchCamera(): Boolean {
            return getPlugin()?.canSwitchCamera() ?: false
        }

        /**
         * @param position 摄像头位置
         * 切换前后摄像头
         */
        fun switchCamera(position: Int) {
            getPlugin()?.switchCamera(position)
        }

        /**
         * 拍照
         */
        fun takePickture() {
            // No result or error comes back from this call; without a plugin it does nothing.
            getPlugin()?.takePickture()
        }
    }

}
