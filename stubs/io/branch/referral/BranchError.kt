// Stands in for the Branch deep-link SDK's error (io.branch.sdk.android:library).
package io.branch.referral

/** Why a Branch session could not read its link. */
class BranchError(val message: String)
