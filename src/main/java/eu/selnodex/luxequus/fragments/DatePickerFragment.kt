/*
 * Builds a date-picker dialog that opens on a given dd/mm/yyyy date or on today and passes the
 * chosen date to the caller's listener. newInstance parses the date into companion fields, which
 * onCreateDialog reads later.
 */
package eu.selnodex.luxequus.fragments

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.util.Calendar

class DatePickerFragment : DialogFragment(){
    private var listener : DatePickerDialog.OnDateSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fields are shared by every instance, so a parsed date carries over to later dialogs.
        // Today's date fills them only while day is still 0.
        if (day == 0) {
            val calendar = Calendar.getInstance()
            day = calendar.get(Calendar.DAY_OF_MONTH)
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH)
        }
        return DatePickerDialog(requireContext(), listener, year, month, day)
    }

    companion object{
        private var year = 0
        private var month = 0
        private var day = 0

        fun newInstance(fecha : String, listener: DatePickerDialog.OnDateSetListener) : DatePickerFragment{
            val fragment = DatePickerFragment()

            /**
             * Si recibimos una fecha (formato dd/mm/yyyy), la desmembramos y la ponemos.
             */
            if (fecha.isNotEmpty()) {
                val separarFecha = fecha.split("/")
                day = separarFecha[0].toInt()
                // Calendar months start at 0, so a month field of 3 becomes 2.
                month = separarFecha[1].toInt() - 1
                year = separarFecha[2].toInt()
            }

            fragment.listener = listener

            return fragment
        }
    }
}
