/*
 * Shows a four-column grid of every entry in the folder whose path arrives in the "filepath"
 * intent extra. A label names that folder, and the entries' absolute paths are handed to
 * PreviewImageAdapter. The action-bar home button closes the screen.
 */
package com.lorrator.reverse_video_editor_rewind_video_reverse_movie;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.reverse_video_editor_rewind_video_reverse_movie.adapter.PreviewImageAdapter;

import java.io.File;
import java.util.ArrayList;

public class PreviewImageActivity extends AppCompatActivity {

    /**
     * Callers must supply this extra; new File(null) throws NullPointerException.
     */
    private static final String FILEPATH = "filepath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        TextView textView = findViewById(R.id.tvInstruction);

        GridLayoutManager mLayoutManager = new GridLayoutManager(this,4);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);


        // folder path
        String flpath = getIntent().getStringExtra(FILEPATH);

        ArrayList<String> filesPath = new ArrayList<>();

        File f = new File(flpath);

        textView.setText("Images stored at path "+ flpath);

        // Null when the path is not a readable directory, leaving the grid empty. Entries are not
        // filtered, and their order is whatever the file system returns.
        File[] list = f.listFiles();

        if (list != null) {
            for (File file : list)
            {

                filesPath.add(file.getAbsolutePath());

            }
        }

        PreviewImageAdapter adapter = new PreviewImageAdapter(filesPath);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this screen, but the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
