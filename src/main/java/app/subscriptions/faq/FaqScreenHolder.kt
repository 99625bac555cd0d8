package app.subscriptions.faq

import q2.a_2

object FaqScreenHolder {

    /**
     * Built once, on first access of the holder; FaqScreenContent supplies the screen body.
     */
    val faqScreen = a_2(522413332, FaqScreenContent, false)

}
