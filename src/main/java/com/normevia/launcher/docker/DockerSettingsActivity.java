/*
 * Dock settings screen that sets its title and turns two rows into entries for the dock style
 * settings and dock edit screens. Both rows use the shared ClearTextLongClickListener2 instance,
 * calling setTarget with this activity and the target class and then start.
 */
package com.normevia.launcher.docker;

import android.view.View;
import android.widget.TextView;

import com.evtaza.utils.intent.ClearTextLongClickListener2;
import com.normevia.withu.app.ui.SimpleActivity;

import app.util.ResourceUtils;
import com.normevia.launcher.R;
import app.res.ids.StringResources;
import app.res.ids.ViewIds;

/**
 * 停靠设置界面
 */
public final class DockerSettingsActivity extends SimpleActivity {

   @Override
   public int getLayoutId() {
      return R.layout.activity_docker_settings;
   }


   @Override
   public void initWidget() {
      super.initWidget();
      TextView titleView = this.getTextView(ViewIds.titleView);
      titleView.setText(ResourceUtils.getString( StringResources.docker_settings));
      View docker_style_settings = this.getView(ViewIds.wttvDockerStyleSettings);
      docker_style_settings.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // The instance is shared, so each click sets its own target right before start. The
            // target chosen by one row therefore never leaks into the other.
            ClearTextLongClickListener2 intent = ClearTextLongClickListener2.getInstance();
            intent.setTarget(DockerSettingsActivity.this, DockerStyleSettingsActivity.class);
            intent.start(DockerSettingsActivity.this);
         }
      });
      View docker_edit = this.getView(ViewIds.wttvDockerEdit);
      docker_edit.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            ClearTextLongClickListener2 intent = ClearTextLongClickListener2.getInstance();
            intent.setTarget(DockerSettingsActivity.this, DockerEditActivity.class);
            intent.start(DockerSettingsActivity.this);
         }
      });
   }
}
