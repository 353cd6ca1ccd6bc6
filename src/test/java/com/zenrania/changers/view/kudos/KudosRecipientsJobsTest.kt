package com.zenrania.changers.view.kudos

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zenrania.changers.R
import com.zenrania.changers.view.UibJobs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Kudos: the colleagues the user searches for, page after page. A class (and so a server) of its own: its 55
 * colleagues would push KudosJobsTest's colleagues off the first screen.
 */
@RunWith(RobolectricTestRunner::class)
class KudosRecipientsJobsTest : UibJobs() {

    @Test
    fun searchedColleaguesOfTheNextPageAreAddedToTheFirst() {
        repeat(55) { setCompanyEmail(account("demo-company", "Linus")) }
        signIn("demo-company")
        val kudos = launch(KudosActivity::class.java, KudosActivity.newIntent(RuntimeEnvironment.getApplication(), null))
        val list = kudos.findViewById<RecyclerView>(R.id.kudos_selectrecipients_peopleRecyclerView)
        waitFor("the colleagues") { (list.adapter?.itemCount ?: 0) > 0 }
        kudos.findViewById<EditText>(R.id.kudos_selectrecipients_filterEditText).setText("Linus")
        waitFor("the first page of matches") { list.adapter!!.itemCount == 50 }
        // The user scrolls to the end of the page: the next one comes below it.
        list.scrollToPosition(49)
        waitFor("both pages of matches") { list.adapter!!.itemCount == 55 }
    }
}
