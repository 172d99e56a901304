#!/usr/bin/perl
# Rewrites aapt2-only constructs in AAR res/ dirs so Debian's aapt v1 (API 29 framework) accepts them.
# usage: fixres.pl RESDIR...   (edits files in place)
use strict; use warnings; use File::Find;
for my $res (@ARGV) {
  # drop resource dirs qualified for API > 29 (they may reference framework resources aapt1 cannot see)
  opendir my $dh, $res or die "$res: $!"; for my $d (readdir $dh) { if ($d =~ /-v(\d+)(?:-|$)/ && $1 > 29) { system("rm", "-rf", "$res/$d"); } } closedir $dh;
  my (@xml, %macro);
  find(sub { push @xml, $File::Find::name if /\.xml$/ && -f $_ }, $res);
  for my $f (grep { m{/values[^/]*/[^/]+$} } @xml) {            # collect <macro> (aapt2 only)
    open my $h, '<', $f or die; local $/; my $t = <$h>; close $h;
    $macro{$1} = $2 while $t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g;
  }
  for my $f (@xml) {
    open my $h, '<', $f or die; local $/; my $t = <$h>; close $h; my $o = $t;
    $t =~ s#<macro name="[^"]+">[^<]*</macro>\s*##g;
    $t =~ s#\@macro/([A-Za-z0-9_.]+)#exists $macro{$1} ? $macro{$1} : "\@macro/$1"#ge;
    $t =~ s#<font name="([^"]+)">([^<]*)</font>#<item type="font" name="$1">$2</item>#g;        # <font/> alias -> <item type="font"/>
    $t =~ s#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;           # <id/> -> <item type="id"/>
    $t =~ s#<id name="([^"]+)"\s*>\s*</id>#<item type="id" name="$1"/>#g;
    $t =~ s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g;   # no format on android: attrs
    $t =~ s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="$1"#g;
    $t =~ s#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;   # fraction-valued dimen
    $t =~ s#<attr name="android:lStar"\s*/>##g;   # styleable entry; R field re-added as alias by fixr.pl
    $t =~ s#\s+android:lStar="[^"]*"##g;                                     # API 31 attr unknown to API 29 framework
    if ($f =~ m{/layout[^/]*/}) { $t =~ s#="\@id/#="\@+id/#g; }              # forward id refs
    if ($t ne $o) { open my $w, '>', $f or die; print $w $t; close $w; }
  }
}
