/*
 * Renders a chat as a list in which each ChatMsgEntity becomes either an incoming row on the left
 * or the user's own message on the right. Incoming rows switch on the entity type to show a
 * question grid, a phone list, plain text or an answer list, each backed by its own small adapter,
 * and pass taps to the ItemClick set through setItemClick. The ifShowAll flag is shared by all
 * rows: tapping the extra more entry sets it and redraws, after which question grids show every
 * question. Right-side rows use the profile cached under "user" at creation.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.UrlApi;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.widget.CircularImage;
import com.belmedor.library.util.widget.MyGridView;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.ChatMsgEntity;
import com.belmedor.tmbus.model.PhoneModel;
import com.belmedor.tmbus.model.QuestionModel;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgViewAdapter extends AdapterBase<ChatMsgEntity> {

    /**
     * Receives question and phone taps; the click handlers call it without a check, so
     * setItemClick must be called before the user can tap a row.
     */
    ItemClick itemClick;
    /**
     * Shared by all rows; once true, every question grid of nine or more entries shows the full
     * list instead of seven questions plus the more entry.
     */
    boolean ifShowAll = false;
    /**
     * 缓存
     */
    public CacheUtils mCache = CacheUtils.get(getContext());
    /**
     * Read once when the adapter is built, so a profile cached later is not picked up; when
     * nothing is cached, right-side rows keep whatever name and avatar the layout shows.
     */
    UserModel userModel = (UserModel) mCache.getAsObject("user");

    public ChatMsgViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatMsgEntity item = getItem(position);
        // A null item yields a null row view rather than an exception.
        if (item == null) {
            return null;
        }
        // isComMeg picks the side: true inflates the left layout, false the right one. The
        // convertView passed in is replaced rather than reused, so each call builds a fresh row
        // and holder.
        if (item.isComMeg()) {

            convertView = getLayoutInflater().inflate(
                    R.layout.chatting_item_msg_text_left, parent,
                    false);
            ViewHolderLeft left = new ViewHolderLeft(convertView);
            convertView.setTag(left);

            // Each case makes one section of the left layout visible and hides the other two,
            // since the layout contains all of them; a type outside 0 to 3 leaves their visibility
            // as inflated and sets no content.
            switch (item.getType()) {
                case 0://问题列表
                    final ChatMsgQuestionListAdapter questionAdapter = new ChatMsgQuestionListAdapter(getContext());
                    left.questionGridview.setAdapter(questionAdapter);
                    // Lists of up to eight questions are shown as given; from nine on, unless
                    // ifShowAll is set, only the first seven plus a more entry are shown, e.g.
                    // twelve questions become indices 0 to 6 with the more entry at index 7.
                    if (item.getQuestionList().size() < 9) {
                        questionAdapter.setList(item.getQuestionList());
                    } else {
                        if (ifShowAll) {
                            questionAdapter.setList(item.getQuestionList());
                        } else {
                            List<QuestionModel> list = new ArrayList<>();
                            list.clear();
                            for (int i = 0; i < item.getQuestionList().size(); i++) {
                                if (i < 7) {
                                    list.add(item.getQuestionList().get(i));
                                }
                            }
                            // The more entry carries only a title and no id, which is how the
                            // click handler below tells it apart from a real question.
                            QuestionModel questionModel1 = new QuestionModel();
                            questionModel1.setTitle("更多问题>");
                            list.add(questionModel1);
                            questionAdapter.setList(list);
                        }
                    }


                    left.questionLayout.setVisibility(View.VISIBLE);
                    left.phoneLayout.setVisibility(View.GONE);
                    left.tvChatcontent.setVisibility(View.GONE);

                    left.questionGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            QuestionModel questionModel = (QuestionModel) questionAdapter.getItem(position);
                            // Index 7 is where the more entry sits in a shortened list, but in a
                            // full list the same index is a real question, so title and id are
                            // checked before expanding.
                            if (position != 7) {
                                itemClick.questionOnClisk(questionModel);
                            } else {
                                // The "more" entry has no id: expand the full list instead
                                if (StringUtils.isEmpty(questionModel.getTitle()) || StringUtils.isEmpty(questionModel.getId())) {
                                    // Setting the flag and calling notifyDataSetChanged rebuilds
                                    // all rows, and because getView inflates afresh each time, the
                                    // grid receives the full list on the redraw.
                                    ifShowAll = true;
                                    notifyDataSetChanged();
                                } else {
                                    itemClick.questionOnClisk(questionModel);
                                }
                            }
                        }
                    });
                    break;
                case 1://电话列表
                    final ChatMsgPhoneListAdapter phoneListAdapter = new ChatMsgPhoneListAdapter(getContext());
                    // Phone rows use the same list view and phoneLayout section as answer rows;
                    // only the adapter and the callback differ.
                    left.phoneListview.setAdapter(phoneListAdapter);
                    phoneListAdapter.setList(item.getPhoneList());

                    left.questionLayout.setVisibility(View.GONE);
                    left.phoneLayout.setVisibility(View.VISIBLE);
                    left.tvChatcontent.setVisibility(View.GONE);

                    left.phoneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            itemClick.phoneOnClisk((PhoneModel) phoneListAdapter.getItem(position));
                        }
                    });
                    break;
                case 2://文字内容
                    left.tvChatcontent.setText(item.getContent());
                    left.questionLayout.setVisibility(View.GONE);
                    left.phoneLayout.setVisibility(View.GONE);
                    left.tvChatcontent.setVisibility(View.VISIBLE);
                    break;
                case 3://答案列表
                    final ChatMsgAnswerListAdapter answerListAdapter = new ChatMsgAnswerListAdapter(getContext());
                    // Answers reuse the phone list view and phoneLayout, but fill it from
                    // getQuestionList and report taps through questionOnClisk.
                    left.phoneListview.setAdapter(answerListAdapter);
                    answerListAdapter.setList(item.getQuestionList());

                    left.questionLayout.setVisibility(View.GONE);
                    left.phoneLayout.setVisibility(View.VISIBLE);
                    left.tvChatcontent.setVisibility(View.GONE);

                    left.phoneListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            itemClick.questionOnClisk((QuestionModel) answerListAdapter.getItem(position));
                        }
                    });
                    break;

            }
            return convertView;
        } else {
            convertView = getLayoutInflater().inflate(
                    R.layout.chatting_item_msg_text_right, parent,
                    false);
            ViewHolderRight right = new ViewHolderRight(convertView);
            convertView.setTag(right);
            // Right-side rows always show the message text; the name and avatar come from the
            // cached profile, not from the entity.
            right.tvChatcontent.setText(item.getContent());

            if (userModel != null) {
                right.tvUserNickName.setText(userModel.getNickname());
                // The avatar URL is UrlApi.photo_base followed by the profile's image path,
                // centre-cropped, cached on disk with DiskCacheStrategy.ALL, and replaced by the
                // default head icon if loading fails.
                Glide.with(getContext()).load(UrlApi.photo_base + userModel.getImgUrl()).centerCrop().error(R.mipmap.person_center_touxiang_icon).diskCacheStrategy(DiskCacheStrategy.ALL).into(right.ivUserhead);
            }
            return convertView;
        }
    }
    /**
     * Holds the three views of a right-side row; ButterKnife.bind fills them through the matching
     * ViewHolderRight binding class.
     */
    static class ViewHolderRight {
        @BindView(R.id.tv_user_nick_name)
        TextView tvUserNickName;
        @BindView(R.id.tv_chatcontent)
        TextView tvChatcontent;
        @BindView(R.id.iv_userhead)
        CircularImage ivUserhead;

        ViewHolderRight(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the question, phone and text sections of a left-side row; unlike ViewHolderRight it is
     * an inner class, so each instance keeps a reference to the adapter.
     */
    class ViewHolderLeft {
        @BindView(R.id.question_gridview)
        MyGridView questionGridview;
        @BindView(R.id.question_layout)
        LinearLayout questionLayout;
        @BindView(R.id.phone_listview)
        MyListView phoneListview;
        @BindView(R.id.phone_layout)
        LinearLayout phoneLayout;
        @BindView(R.id.tv_chatcontent)
        TextView tvChatcontent;

        ViewHolderLeft(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Callbacks for taps inside incoming rows: questionOnClisk receives both question and answer
     * entries, phoneOnClisk receives phone entries.
     */
    public interface ItemClick {
        void questionOnClisk(QuestionModel questionModel);

        void phoneOnClisk(PhoneModel phoneModel);
    }
}
