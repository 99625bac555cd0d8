package tormevan.app.ui.screens.registration

import java.io.File
import tormevan.app.ui.screens.registration.RegistrationViewModel.RegisterViewState

/** The document picture the form shows. */
val RegisterViewState.document: File? get() = documentImage

val RegisterViewState.showUploadIdDialog: Boolean get() = isUploadIdDialogVisible

/** The continue button takes taps unless a request is running. */
val RegisterViewState.continueEnabled: Boolean get() = !isContinueButtonLoading

/** The continue button shows as the main action once the form is filled in right. */
val RegisterViewState.continuePrimary: Boolean get() = isContinueButtonEnabled
