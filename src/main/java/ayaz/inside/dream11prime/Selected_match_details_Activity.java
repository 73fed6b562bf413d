/*
 * Merges CommonString's update list and team list into one list, updates first, and hands it to a
 * SlimAdapter. The adapter ties each layout to a model type: update cards show a name and details,
 * and team cards also load a picture through Picasso. The title comes from the starting intent's
 * "title" extra. The lists are read only in onCreate, so they must be filled before this screen
 * starts.
 */
package ayaz.inside.dream11prime;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import ayaz.inside.dream11prime.Model.Match_details_model;
import ayaz.inside.dream11prime.Model.Selected_match_update_model;
import ayaz.inside.dream11prime.Res_package.CommonString;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * Details screen. It shows the updates and the teams of the match that MainActivity loaded into
 * CommonString, under the match's name.
 */
public class Selected_match_details_Activity extends AppCompatActivity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_match_details);
        // The title is null when the caller sent no "title" extra.
        setTitle(getIntent().getStringExtra("title"));

        recyclerView = findViewById(R.id.details_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A copy taken at creation, holding the same model objects. Later changes to the
        // CommonString lists do not reach an open screen.
        List<Object> items = new ArrayList<Object>(CommonString.match_update_models);
        // Teams are appended after the updates. With two updates and two teams, positions 0–1 are
        // update cards and 2–3 are team cards.
        items.addAll(CommonString.match_details_models);

        // Each register call ties a layout to its injector's model type. The adapter chooses the
        // card for an item by matching the item's class.
        SlimAdapter.create()
                .register(R.layout.update_card, new SlimInjector<Selected_match_update_model>() {
                    @Override
                    public void onInject(Selected_match_update_model data, IViewInjector injector) {
                        injector
                                .text(R.id.update_name, data.getUpdate_name())
                                .text(R.id.update_details, data.getUpdate_details());
                    }
                })
                .register(R.layout.team_card, new SlimInjector<Match_details_model>() {
                    @Override
                    public void onInject(Match_details_model data, IViewInjector injector) {
                        injector
                                .text(R.id.team_name, data.getName())
                                .text(R.id.team_details, data.getDetails());
                        // Picasso loads off the main thread and shows the loading drawable until
                        // the picture arrives. A recycled card's ImageView gets the new request,
                        // which replaces the old one.
                        Picasso.with(Selected_match_details_Activity.this).load(data.getImage()).placeholder(R.drawable.loading)
                                .into((ImageView) injector.findViewById(R.id.team_pic));
                    }
                })
                .updateData(items)
                .attachTo(recyclerView);
    }
}
