package com.gs.cloudstorage.archive;

import android.app.Activity;
import android.os.Bundle;

/**
 * The route "/gs_cloud_storage/ArchiveManagerActivity": hosts ArchiveManagerFragment for the local
 * archive given in the extras.
 */
public class ArchiveManagerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, ArchiveManagerFragment.newInstance(
                    getIntent().getStringExtra("localFilePath"), getIntent().getStringExtra("localArchiveDesc"),
                    getIntent().getLongExtra("localArchiveTime", 0))).commit();
        }
    }
}
