package ride

import account.AccountFlowsTest
import android.content.Intent
import android.net.Uri
import androidx.startup.InitializationProvider
import branch.BranchFetch
import driver.settle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import tormevan.app.RiderApplication
import tormevan.app.features.SecondActivity

/** A Branch link that opens the app, as the device starts the activity with it. */
@RunWith(AccountFlowsTest.BackEndRunner::class)
class RideLinkTest {

    @Test
    fun aVehicleLinkKeepsItsVehicleForTheMap() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "goon.app.androidx-startup")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://rider.example/open?scooter=3051"))
        val controller = Robolectric.buildActivity(SecondActivity::class.java, link).setup()
        val store = (controller.get().application as RiderApplication).pushListener.dataStore
        var kept: String? = null
        for (i in 1..20) {
            settle(100)
            kept = runBlocking { store.data.first()[BranchFetch.VEHICLE_KEY] }
            if (kept != null) break
        }
        controller.pause().stop().destroy()
        assertEquals("3051", kept)
    }
}
