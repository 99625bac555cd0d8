package verificationprogress

import app.ui.idverification.SetFlagTrueLambda

/** Opens the verification notice once: a second request while it shows reuses it. */
val IdVerificationInProgressNavOption = SetFlagTrueLambda.Instance
