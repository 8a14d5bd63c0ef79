/*
 * Shows a fixed glossary of autism-related assessment terms as styled HTML in one text view, with
 * footer links that lead to the FAQ, the user guide or an exit prompt. onCreate builds the page
 * and registers the activity itself as the click listener for all three footers, so every footer
 * tap arrives in onClick, which branches on the view id. The FAQ and guide links hand off to Utils
 * and then finish this screen. The exit link opens ShowQuitDialog, which either relaunches the
 * login screen and ends the process or simply closes. The action bar's Up button returns to Home.
 */
package com.obdelio.aboutmemobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

/**
 * Implements View.OnClickListener so one onClick method can serve every footer view instead of an
 * anonymous listener per view.
 */
public class CommonTerms extends AppCompatActivity implements View.OnClickListener{



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below; otherwise those lookups
        // return null and the setText and setOnClickListener calls would throw.
        setContentView(R.layout.activity_common_terms);


        TextView HtmlTextview = (TextView) findViewById(R.id.MainText);

        // The glossary is HTML, not plain text: each entry is a bold term, a <br /> break and the
        // definition. Html.fromHtml treats the embedded \n characters as ordinary whitespace, so
        // the visible line breaks come only from the <br /> tags. A new entry needs its own <br
        // /><br /><B>Term:</B> <br /> prefix to match the others.
        String Terms = "\b" +
                " <br /><B> Asperger’s Syndrome:</B> <br /> is similar to autism except " +
                " that there is no general delay or retardation in language or cognitive development.\n" +
                "\n" +
                "<br />\b" +
                " <br /><B>Attention Deficit Hyperactivity Disorder (ADHD):</B> <br /> \n" +
                " A developmental disorder with onset " +
                " in childhood and with impairments in the ability to maintain attention to task combined with impulsive and hyperactive behaviour. Criteria for diagnosis defined in ICD-10 and DSM-IV.\n" +
                "\n" +
                "<br /><br /><B>Autism (also known as Autism Spectrum Disorder - ASD\n :</B> <br />or sometimes Autism Spectrum Condition - ASC)\n" +
                "A neurodevelopmental disorder with onset " +
                " in childhood characterised by impairments in reciprocal social interaction and social communication, combined with restricted interests and rigid and repetitive behaviours in children, young people and adults.\n" +
                "\n" +
                "<br /><br /><B>Biomedical " +
                " test:</B> <br /> A test carried out on the body or on a sample of blood.\n" +
                "\n" +
                "<br /><br /><B>Child and Adolescent Mental Health Service (CAMHS):</B> <br /> This is a specialist health service for children and adolescents with mental health problems.\n" +
                "\n" +
                "<br /><br /><B>Child Development Team:</B> <br /> A multi disciplinary team offering an assessment of (usually young) children with developmental problems, sometimes attached to a hospital or separately in the community, and part of child health services.\n" +
                "\n" +
                "<br /><br /><B>Chronological age :</B> <br /> The exact age " +
                " in years and months " +
                " of a child measured from birth.\n" +
                "\n" +
                "<br /><br /><B>Clinical Psychologist:</B> <br /> Clinical Psychologists work with children or adults who have mental or physical health problems and learning disabilities. Clinical Psychologists aim to reduce " +
                " psychological distress and enhance and promote " +
                " psychological wellbeing.\n" +
                "\n" +
                "<br /><br /><B>Clinician:</B> <br /> A healthcare professional providing patient care, such " +
                " as a doctor, nurse " +
                " or physiotherapist.\n " +
                "\n" +
                "<br /><br /><B>Co-morbidity:</B> <br /> Co-existence of a difficulty or impairment in the person " +
                " being assessed in addition to the presenting health problem.\n" +
                "\n" +
                "<br /><br /><B>Developmental age:</B> <br /> " +
                " An estimate of the age " +
                " equivalent functioning of a child.\n" +
                "\n" +
                "<br /><br /><B>Diagnosis:</B> <br /> The identification of the nature and cause of symptoms in any individual.\n" +
                "\n" +
                "<br /><br /><B>DSM-IV:</B> <br /> (Diagnostic and Statistical Manual of Mental Disorders Fourth Version) used " +
                " by clinical staff to classify and code " +
                " diseases and disorders.\n" +
                "\n" +
                "<br /><br /><B>Educational Psychologists:</B> <br /> An Educational Psychologist is concerned with helping children or young people who are experiencing problems within an educational setting with the aim of enhancing their learning. They work directly with young people as individuals or in groups " +
                " and also advise teachers, parents, social workers and other professionals who are involved with the child.\n" +
                "\n" +
                "<br /><br /><B>Global developmental delay:</B> <br /> A term used " +
                " to describe a delay in all aspects of development usually in young children before they are able to complete a standardised test of intellectual ability.\n" +
                "\n" +
                "<br /><br /><B>ICD-10:</B> <br /> International Classification of Diseases Tenth Version used " +
                " by clinical staff to classify and code " +
                " diseases and disorders.\n" +
                "\n" +
                "<br /><br /><B>IQ:</B> <br /> (Intelligence quotient) An intelligence quotient is a score " +
                " derived from one of many different standardised tests " +
                " designed to assess intelligence. IQ assessments are also referred to as cognitive assessments or psychometric assessments.\n" +
                "\n" +
                "<br /><br /><B>Paediatrician:</B> <br /> A Paediatrician is a medically qualified doctor who specialises in diagnosing, looking after, and treating children and young people who are ill or whose " +
                " development gives cause for concern.\n " +
                "\n" +
                "<br /><br /><B>Pervasive Developmental Disorder (PDD):</B> <br /> A term used " +
                " to describe a group of disorders characterised by qualitative abnormalities in reciprocal social interactions and in patterns " +
                " of communication, and by a restricted, stereotyped, repetitive repetoire of interests and activities.\n" +
                "\n" +
                "<br /><br /><B>Pervasive Developmental Disorder - Not Otherwise Specified (PDD- NOS):</B> <br /> This category includes \u201Catypical autism\u201D \u2013presentations that do not meet criteria for autistic disorder because of late age " +
                " of onset,  atypical symptomatology, or subthreshold symptomatology,\n" +
                "or all of these.\n" +
                "\n" +
                "<br /><br /><B>Psychiatrist:</B> <br /> A medically qualified doctor who works with children and people " +
                " with mental health problems. Psychiatrists work with individuals of all ages " +
                " and usually specialise in working with children or adults.\n" +
                "\n" +
                "<br /><br /><B>Referral:</B> <br /> The process of a professional requesting an assessment and/or intervention from another service (health or otherwise).\n" +
                "\n" +
                "<br /><br /><B>School transitions:</B> <br /> The process of moving from one school year to another " +
                " and particularly from primary to secondary or secondary to further education.\n" +
                "\n" +
                "<br /><br /><B>Social " +
                " communication disorder:</B> <br /> A descriptive term for a problem in social interaction and social communication but not currently\n" +
                "a diagnosis.\n" +
                "\n" +
                "<br /><br /><B>Speech and Language Therapist (SALT) :</B> <br />Speech and Language Therapists are health professionals who specialise in the management of disorders of speech, language, communication and feeding and swallowing in children and adults\n" +
                "";

        // Html.fromHtml turns the markup into a styled Spanned, so the TextView shows bold
        // headings and line breaks instead of raw tags.
        HtmlTextview.setText(Html.fromHtml(Terms));


        // All three footers share this activity as listener, and onClick tells them apart by view
        // id, so a new footer needs both a registration here and a case there.
        findViewById(R.id.textview_footer2).setOnClickListener(this);
        findViewById(R.id.textview_footer).setOnClickListener(this);
        findViewById(R.id.textview_Exit).setOnClickListener(this);

        // The action bar title is whatever Utils.GetSetting returns for the user_name key, with
        // the literal as its fallback argument. It is read only here, so a change to that setting
        // appears only when the screen is created again.
        setTitle(Utils.GetSetting(this, "user_name", "Sam"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_common_terms, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The Home/Up button returns to the Home screen.
        int id = item.getItemId();
        // The settings item is consumed by returning true but triggers nothing.
        if (id == R.id.action_settings) {
            return true;
        }else if(item.getItemId() == android.R.id.home){
            // Up starts Home and finishes this screen, so Back from Home does not come back to the
            // glossary.
            startActivity(new Intent(CommonTerms.this, Home.class));
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId()){
            case R.id.textview_footer2:
                // Each link finishes this activity after opening its target, so Back from the FAQ
                // or user guide skips the glossary.
                Utils.ShowFAQ(this);
                finish();
                break;
            case R.id.textview_footer:
                Utils.ShowUserGuide(this);
                finish();
                break;
            case R.id.textview_Exit:
                // Exit does not finish here; the dialog decides whether the app ends or the
                // glossary stays open.
                ShowQuitDialog();
                break;

        }
    }

    /**
     * Builds and shows a modal yes/no prompt. Only the yes path leaves the screen: it launches the
     * login activity and then ends the whole process.
     */
    public void ShowQuitDialog()
    {
        final Intent intent = new Intent(this, LoginActivity.class);
        // With CLEAR_TOP, if a LoginActivity is already in the task, the activities above it are
        // cleared and the login activity becomes the top of the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ExitApp", true);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Non-cancelable, so Back or a touch outside the dialog does not dismiss it; one of the
        // two buttons must be chosen.
        builder.setCancelable(false);
        builder.setMessage("Exit 'About Me' Now?");

        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // The login activity is started first and System.exit(0) follows at once,
                // terminating the process with status 0. No later lifecycle code of this activity
                // is guaranteed to run after that call.
                startActivity(intent);

                System.exit(0);
            }
        });

        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                // No dismisses the dialog only, and the glossary remains open.
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

}
