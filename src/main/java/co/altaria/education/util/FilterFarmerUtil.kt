/*
 * Keeps attendance rows whose farmer name contains the query, compared in lowercase, or whose
 * phone number contains it.
 */
package co.altaria.education.util

import co.altaria.education.ui.main.workshop.workshopattendance.AttendanceViewModel
import java.util.Locale

class FilterFarmerUtil {

    fun filterFarmers(viewModels: List<AttendanceViewModel>, query: String): List<AttendanceViewModel> {
        val filteredList = mutableListOf<AttendanceViewModel>()
        for (row in viewModels) {
            // A null phone number never matches; an empty query keeps every row.
            if (row.farmerName.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
                || row.phoneNumber?.contains(query) == true
            ) {
                filteredList.add(row)
            }
        }

        return filteredList
    }
}
