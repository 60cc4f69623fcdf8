/*
 * Checks individual UI components, each built directly on a bare Robolectric activity rather than
 * through its screen. The components are the phone number field, the language list, the
 * facilitator picker, the workshop attendance list, the article row, the course category list and
 * the category helpers. The tests drive adapters by hand, either by creating and binding view
 * holders without a RecyclerView or by calling getView. List filtering and image loads are awaited
 * through the shared main-looper wait. The FrameLayout field serves only as the parent for
 * inflation.
 */
package co.altaria.education.ui;

import static co.altaria.education.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import co.altaria.education.R;
import co.altaria.education.data.local.model.Category;
import co.altaria.education.model.Language;
import co.altaria.education.ui.course.CourseCategoryViewModel;
import co.altaria.education.ui.course.category.CourseCategoryAdapter;
import co.altaria.education.ui.custom.PhoneNumberCustomTextInputLayout;
import co.altaria.education.ui.main.explore.*;
import co.altaria.education.ui.main.more.LanguageArrayAdapter;
import co.altaria.education.ui.main.workshop.createworkshop.MdeLoadResponseAdapter;
import co.altaria.education.ui.main.workshop.workshopattendance.*;
import co.altaria.education.util.MiscUtils;

import com.lamudi.phonefield.Country;
import com.mergdata.surveys.model.Facilitator;

import java.io.*;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    /**
     * A plain activity supplies the context and theme for inflation; JUnit creates a new test
     * instance per test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);

    @Test
    public void phoneFieldShowsChosenDialCodeAndError() {
        PhoneNumberCustomTextInputLayout field = new PhoneNumberCustomTextInputLayout(activity, null);
        activity.setContentView(field);
        shadowOf(Looper.getMainLooper()).idle();
        // Before any selection the field shows the +225 dial code.
        assertEquals("+225", text(field, R.id.text_view_dial_code));

        // Selects the country whose code is FR; if several matched, the last one would win.
        for (int i = 0; i < field.getSpinner().getCount(); i++) {
            if ("FR".equals(((Country) field.getSpinner().getItemAtPosition(i)).getCode())) field.getSpinner().setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+33", text(field, R.id.text_view_dial_code));

        TextView error = field.findViewById(R.id.text_view_error);
        field.setError("Numéro invalide");
        // The message counts only while the error view is visible; a hidden error view yields null
        // and fails the check.
        assertEquals("Numéro invalide", error.getVisibility() == View.VISIBLE ? error.getText().toString() : null);
        field.setError(null);
        // Clearing the error hides the view with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, error.getVisibility());

        // The one-argument constructor is checked too, and there the error text is readable
        // immediately without idling the looper.
        PhoneNumberCustomTextInputLayout built = new PhoneNumberCustomTextInputLayout(activity);
        built.setError("Requis");
        assertEquals("Requis", text(built, R.id.text_view_error));
    }

    @Test
    public void languageListChecksOnlyTheSelectedLanguage() {
        LanguageArrayAdapter adapter = new LanguageArrayAdapter(activity, R.layout.item_language,
                Arrays.asList(new Language("Français", false), new Language("English", true)));
        // Row 1 is the selected language and must carry a drawable in the right-hand compound
        // slot, index 2.
        TextView row = (TextView) adapter.getView(1, null, parent);
        assertEquals("English", row.getText().toString());
        assertNotNull(row.getCompoundDrawables()[2]);
        // Reusing that row as convertView for the unselected language must clear the drawable, so
        // a recycled row cannot keep a stale check mark.
        adapter.getView(0, row, parent);
        assertEquals("Français", row.getText().toString());
        assertNull(row.getCompoundDrawables()[2]);
    }

    @Test
    public void facilitatorListKeepsSelectionsAcrossRedraw() {
        List<Facilitator> people = Arrays.asList(new Facilitator(1, "Awa", "Bouaké"), new Facilitator(2, "Koffi", "Daloa"));
        // The fourth argument differs between the two adapters: with true every tapped row stays
        // selected, and with false only the last tap does.
        MdeLoadResponseAdapter multi = new MdeLoadResponseAdapter(activity, new ArrayList<>(people), true, true);
        tap(multi, 0);
        tap(multi, 1);
        // Each getView call below inflates a fresh row with no convertView, so the checked state
        // must come from the adapter's own selection record.
        assertTrue(checkBox(multi, 0).isChecked() && checkBox(multi, 1).isChecked());
        assertEquals(people, multi.getSelectedItems());

        List<Facilitator> others = Arrays.asList(new Facilitator(3, "Ali", "Man"), new Facilitator(4, "Ama", "Korhogo"));
        MdeLoadResponseAdapter single = new MdeLoadResponseAdapter(activity, new ArrayList<>(others), true, false);
        tap(single, 0);
        tap(single, 1);
        assertTrue(!checkBox(single, 0).isChecked() && checkBox(single, 1).isChecked());
        // In single-choice mode, tapping row 1 after row 0 leaves only row 1 selected.
        assertEquals(others.subList(1, 2), single.getSelectedItems());
    }

    @Test
    public void attendanceListFiltersRebindsAndReportsLongPress() throws Exception {
        List<AttendanceViewModel> selected = new ArrayList<>();
        WorkshopAttendanceAdapter adapter = new WorkshopAttendanceAdapter(activity, selected::add);
        AttendanceViewModel ali = new AttendanceViewModel("Ali Koné", "0707", null, 1, null);
        // The blank phone number and the non-null last argument make this attendee show the card
        // icon instead of a phone number when bound.
        AttendanceViewModel bob = new AttendanceViewModel("Bob", " ", null, 1, "C-12");
        List<AttendanceViewModel> attendees = new ArrayList<>(Arrays.asList(ali, bob, new AttendanceViewModel("Carla", "0101", null, 1, null)));
        adapter.refill(attendees);
        // Refilling twice with the same list must replace the items, not append them, so the count
        // stays 3.
        adapter.refill(attendees);
        assertEquals(3, adapter.getItemCount());
        // The upper-case query matches one name, so name matching ignores case; a phone fragment
        // matches by number, and an empty query restores all three.
        assertEquals(1, filter(adapter, "ALI"));
        assertEquals(1, filter(adapter, "0101"));
        assertEquals(3, filter(adapter, ""));

        // The raw type lets the test call the public createViewHolder and bindViewHolder without
        // naming the adapter's holder class.
        RecyclerView.Adapter raw = adapter;
        RecyclerView.ViewHolder holder = raw.createViewHolder(parent, 0);
        raw.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.text_view_phone_number).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.creditCardImage).getVisibility());
        // The same holder is rebound to another attendee, so each bind must reset both views
        // instead of keeping the previous state.
        raw.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.text_view_phone_number).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.creditCardImage).getVisibility());
        // The long press after the rebind must report the attendee now bound, not the one bound
        // before.
        holder.itemView.performLongClick();
        assertEquals(Arrays.asList(ali), selected);
    }

    @Test
    public void articleRowRecycledForAnArticleWithoutImageDropsThePendingImage() throws Exception {
        // A real 2x2 PNG gives Picasso a file it can decode through a file URI.
        File image = new File(activity.getFilesDir(), "maize.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = Uri.fromFile(image).toString();
        ArticleAdapter adapter = new ArticleAdapter(activity, null, null);
        adapter.refill(Arrays.asList(withImage("Maize", url), withImage("Rice", ""), withImage("Millet", url)));
        RecyclerView.Adapter raw = adapter;
        RecyclerView.ViewHolder recycled = raw.createViewHolder(parent, 0);
        RecyclerView.ViewHolder other = raw.createViewHolder(parent, 0);
        // The recycled holder starts loading the image and is rebound at once to the row without
        // one; the other holder loads the same file, and its finished loading indicator signals
        // that Picasso has delivered its result.
        raw.bindViewHolder(recycled, 0);
        raw.bindViewHolder(recycled, 1);
        raw.bindViewHolder(other, 2);
        waitFor(() -> other.itemView.findViewById(R.id.text_view_article_image_loading).getVisibility() == View.GONE);
        // By then the recycled row's image container must still be hidden, so the load started by
        // its first binding never appeared in it.
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.card_view_article_image_container).getVisibility());
    }

    @Test
    public void courseCategoryListShowsCyclingIconsAndReportsTap() {
        List<CourseCategoryViewModel> clicked = new ArrayList<>();
        CourseCategoryAdapter adapter = new CourseCategoryAdapter(activity, clicked::add);
        List<CourseCategoryViewModel> categories = new ArrayList<>();
        // Five categories, ids 0 to 4, so the icon sequence wraps around once.
        for (int i = 0; i < 5; i++) categories.add(new CourseCategoryViewModel(i, "Module " + i, i * 2, 0, 0));
        adapter.refill(categories);
        // Expected icon per position: two, three, four, one, then two again, a cycle of four
        // starting at two.
        int[] icons = {R.drawable.ic_course_category_two, R.drawable.ic_course_category_three,
                R.drawable.ic_course_category_four, R.drawable.ic_course_category_one, R.drawable.ic_course_category_two};
        RecyclerView.Adapter raw = adapter;
        for (int i = 0; i < 5; i++) {
            RecyclerView.ViewHolder holder = raw.createViewHolder(parent, 0);
            raw.bindViewHolder(holder, i);
            ImageView icon = holder.itemView.findViewById(R.id.image_view_course_category);
            // Drawables are compared by their GradientDrawable fill colour rather than by
            // reference.
            assertEquals(color(activity.getDrawable(icons[i])), color(icon.getDrawable()));
            // Only the third row is clicked, so exactly that category must reach the listener.
            if (i == 2) holder.itemView.performClick();
        }
        assertEquals(categories.subList(2, 3), clicked);
    }

    @Test
    public void miscUtilsFiltersSortsAndFindsManualLinks() {
        MiscUtils utils = new MiscUtils();
        List<Category> categories = Arrays.asList(category(1, 4, 0, "2021-03-01"), category(2, 5, 0, "2021-01-01"),
                category(3, 4, 1, "2021-02-01"), category(4, 4, 1, "2021-01-15"));
        // Type 4 categories count as course categories in input order, whatever their parent; the
        // only type 5 category is the only crop category.
        assertEquals(Arrays.asList(categories.get(0), categories.get(2), categories.get(3)), utils.getCourseCategories(categories));
        assertEquals(categories.subList(1, 2), utils.getCropCategories(categories));
        // Only the two type 4 children of parent 1 qualify, and the expected order puts 4 before
        // 3.
        List<CourseCategoryViewModel> modules = utils.filterModuleCourseCategories(1, categories);
        assertEquals(Arrays.asList(4, 3), Arrays.asList(modules.get(0).getId(), modules.get(1).getId()));
        assertEquals(2, modules.size());

        // The map starts with an entry under the manual string, and the assert shows that
        // getManualArticle replaces the map's contents instead of adding to them.
        Map<String, String> links = new HashMap<>();
        links.put(activity.getString(R.string.manual), "m.pdf");
        // Only the article with this title contributes: the anchor text becomes the key and the
        // href becomes the value, while the other article's link is ignored.
        utils.getManualArticle(Arrays.asList(article("Ressources Additionnelles", "<a href=\"g.pdf\">Guide</a>"),
                article("Autre", "<a href=\"x.pdf\">X</a>")), links, activity);
        assertEquals(Collections.singletonMap("Guide", "g.pdf"), links);
    }

    private static void tap(MdeLoadResponseAdapter adapter, int position) {
        adapter.getView(position, null, null).findViewById(R.id.cbCheckBoxRowParent).performClick();
    }

    private static CheckBox checkBox(MdeLoadResponseAdapter adapter, int position) {
        return adapter.getView(position, null, null).findViewById(R.id.cbCheckBoxRow);
    }

    private static int filter(WorkshopAttendanceAdapter adapter, String query) throws Exception {
        boolean[] done = {false};
        // Filtering runs on a worker thread and the completion listener is posted back, where it
        // sets the flag; waitFor keeps idling the looper until it is set.
        adapter.getFilter().filter(query, count -> done[0] = true);
        waitFor(() -> done[0]);
        return adapter.getItemCount();
    }

    private static int color(Drawable drawable) {
        // Throws ClassCastException, failing the test, if the drawable is not a GradientDrawable.
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    private static Category category(int id, int type, int parent, String createdAt) {
        Category category = new Category();
        category.setId(id);
        category.setCategoryTypeId(type);
        category.setParentCategoryId(parent);
        category.setCreatedAt(createdAt);
        return category;
    }

    private static ArticleListItemViewModel withImage(String title, String imageUrl) {
        // Only the title and the image URL vary between rows; the content is empty.
        return new ArticleListItemViewModel(1, title, imageUrl, "", "Cat", false, "", "", "0", "", 1);
    }

    private static ArticleListItemViewModel article(String title, String content) {
        // Same shape with an empty image URL and the given HTML content, which getManualArticle
        // scans for links.
        return new ArticleListItemViewModel(1, title, "", "", "Cat", false, "", "", "0", content, 1);
    }
}
