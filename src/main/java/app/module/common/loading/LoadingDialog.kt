/*
 * A shared dialog handle whose dismiss does nothing, so it can be called any number of times.
 */
package app.module.common.loading

/** The loading dialog. Nothing in this app shows one yet, so dismiss has nothing to close. */
class LoadingDialog {

    fun dismiss() {}

    companion object {
        private val instance = LoadingDialog()

        @JvmStatic
        fun getInstance() = instance
    }
}
